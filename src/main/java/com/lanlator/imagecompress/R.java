package com.lanlator.imagecompress;

final public class R {
    private R() {
    }
}
