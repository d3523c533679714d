/*
 * Draws random integers from one shared Random.
 */
package com.ixbenex.xallzxing.Util;

import java.util.Random;

/**
 * 随机数
 */
public class RandomUtil {
    private static final Random RANDOM = new Random();

    //返回[min, max]之间的随机整数
    public static int getRandomNum(int min, int max) {
        // min 1, max 3: nextInt(3) gives 0..2, which is shifted to 1..3.
        return RANDOM.nextInt(max - min + 1) + min;
    }
}
