// Stand-in for AutoTypeTextView (com.dragankrstic.autotypetextview): a TextView that types its text out.
package com.dragankrstic.autotypetextview;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

public class AutoTypeTextView extends TextView {
    private final Handler handler = new Handler();
    private int typingSpeed = 100;
    private String typed = "";
    private int shown;

    private final Runnable typer = new Runnable() {
        @Override
        public void run() {
            setText(typed.substring(0, shown));
            if (shown < typed.length()) {
                shown++;
                handler.postDelayed(typer, typingSpeed);
            }
        }
    };

    public AutoTypeTextView(Context context) {
        super(context);
    }

    /**
     * Milliseconds per character.
     */
    public void setTypingSpeed(int typingSpeed) {
        this.typingSpeed = typingSpeed;
    }

    /**
     * Types the text one character at a time; a new call starts over with the new text.
     */
    public void setTextAutoTyping(String text) {
        handler.removeCallbacks(typer);
        typed = text;
        shown = 0;
        handler.post(typer);
    }
}
