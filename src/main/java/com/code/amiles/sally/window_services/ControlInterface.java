/*
 * Eight commands a screen controller answers: back, enter, four directions, pause and resume.
 */
package com.code.amiles.sally.window_services;

public interface ControlInterface {
    void back();

    void enter();

    void up();

    void down();

    void left();

    void right();

    void pause();

    void resume();
}
