package com.norvalia.BeansLib;

/** A bank of the Eko money-transfer list. */
public class EKOBankGeSe {
}
