package com.solritra.rpamoneytransfer.adapter;

/** The bank-list adapter type of RPAMTSend's spinnerAdapter field, which nothing fills. */
public class RPAAdapterBANK {
}
