package com.teltadex.master;

public final class R {

    private R() {
    }
}
