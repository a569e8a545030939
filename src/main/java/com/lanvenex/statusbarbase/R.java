package com.lanvenex.statusbarbase;

public final class R {
}
