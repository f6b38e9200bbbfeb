package com.lantaza.mingmfchangkge.bean;

public class ReRecord {
}
