package com.norvalia.awesomedialoglibrary.interfaces;

/** An action run by a dialog button. */
public interface Closure {
    void exec();
}
