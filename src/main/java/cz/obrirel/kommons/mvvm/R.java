package cz.obrirel.kommons.mvvm;

public final class R {
    private R() {}

    public static final class layout {
        private layout() {}

        public static int stuff = 0x7f0b00df;
    }
}
