package cn.caltelio.data;

public final class R {
    private R() {
    }

    public static final class raw {
        private raw() {
        }

        public static final int dataurl = 2131623937;
    }
}
