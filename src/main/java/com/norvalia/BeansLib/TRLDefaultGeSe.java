package com.norvalia.BeansLib;

import java.util.HashMap;

/** A top-up request row: the reply's values by key. */
public class TRLDefaultGeSe extends HashMap<String, String> {
}
