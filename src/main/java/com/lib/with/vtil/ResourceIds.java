package com.lib.with.vtil;

/**
 * Panel states shared by the drag helper and the stylers.
 */
public class ResourceIds {
    private ResourceIds() {
    }

    public static class ResourceGroup {
        public static class States {
            public static final int IDLE = 0;
            public static final int ACTIVE = 1;
        }
    }
}
