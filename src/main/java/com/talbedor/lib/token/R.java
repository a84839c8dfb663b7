package com.talbedor.lib.token;

public final class R {
}
