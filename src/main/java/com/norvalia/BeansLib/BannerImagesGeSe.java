package com.norvalia.BeansLib;

/** One banner of the login slider. */
public class BannerImagesGeSe {
}
