package com.torvenor.torvenor_permissions;

public final class R {
    private R() {}

    public static final class style {
        private style() {}

        public static int TorvenorPermissions_Transparent = 2132017496;
    }

    public static final class layout {
        private layout() {}

        public static int rationale_layout = 2131558958;
    }

    public static final class id {
        private id() {}

        public static int buttonAllow = 2131362139;
        public static int buttonCardAllow = 2131362140;
        public static int buttonCardDeny = 2131362141;
        public static int buttonDeny = 2131362143;
        public static int permissionRationale = 2131363345;
    }
}
