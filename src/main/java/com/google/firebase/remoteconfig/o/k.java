package com.google.firebase.remoteconfig.o;

import c.b.c.o;

/**
 * Declares no members of its own; everything comes from o.
 */
public interface k extends o {
}
