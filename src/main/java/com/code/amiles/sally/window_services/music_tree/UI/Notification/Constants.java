/*
 * Intent action strings that NotificationService matches with equals, plus the ID its notification
 * is posted under.
 */
package com.code.amiles.sally.window_services.music_tree.UI.Notification;

public class Constants {

    public interface ACTION {
        public static String MAIN_ACTION = "action.main";
        public static String INIT_ACTION = "action.init";
        public static String PREV_ACTION = "action.prev";
        public static String PLAY_ACTION = "action.play";
        public static String NEXT_ACTION = "action.next";
        public static String STOP_ACTION = "action.stop";
        public static String STARTFOREGROUND_ACTION = "action.startforeground";
        public static String STOPFOREGROUND_ACTION = "action.stopforeground";
    }

    public interface NOTIFICATION_ID {
        /**
         * Used by both startForeground and notify, so a refresh replaces the one notification
         * instead of adding another.
         */
        public static int FOREGROUND_SERVICE = 101;
    }
}
