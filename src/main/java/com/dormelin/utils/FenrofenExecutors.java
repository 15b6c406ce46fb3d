package com.dormelin.utils;

public class FenrofenExecutors {
}
