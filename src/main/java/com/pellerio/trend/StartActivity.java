package com.pellerio.trend;

/**
 * Marks a screen part that opens other screens from the trend detail (home pages, flower and gift
 * lists).
 */
public interface StartActivity {
}
