package cn.zalretro.suyioaid;

public final class R {
    private R() {
    }
}
