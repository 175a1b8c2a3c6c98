package com.solritra.dmrcmnmoneytransfer;

/** The OK action of a message dialog. */
public interface ClickListener {
    void onClick();
}
