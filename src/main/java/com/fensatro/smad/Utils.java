package com.fensatro.smad;

import java.util.concurrent.atomic.AtomicInteger;

public class Utils {
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);


    /**
     * Returns ids from 1 to 0x00FFFFFF, wrapping back to 1. compareAndSet retries if another
     * thread claimed the same value first.
     */
    public static int generateViewId() {
        for (;;) {
            final int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;

            if (newValue > 0x00FFFFFF) {
                newValue = 1; // Roll over to 1, not 0.
            }; //if (newValue > 0x00FFFFFF)
            
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }
}
