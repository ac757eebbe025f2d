package cn.caltelio.router;

public final class R {
    // Prevent instantiation
    private R() {}
}
