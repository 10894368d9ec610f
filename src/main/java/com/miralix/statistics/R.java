package com.miralix.statistics;

public final class R {
    public R() {
    }
}
