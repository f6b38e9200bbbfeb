package com.lantaza.mingmfchangkge.fragment.tools;

import androidx.fragment.app.Fragment;

/**
 * Only declared as a MainActivity field; never shown.
 */
public class ToolsFragment extends Fragment {
}
