package com.example.basejavalib;

public final class R {
}
