package com.lantaza.mingmfchangkge.fragment.lilv;

import androidx.fragment.app.Fragment;

/**
 * Only declared as a MainActivity field; never shown.
 */
public class LiLvFragment extends Fragment {
}
