package com.google.firebase.remoteconfig.o;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Declares no members of its own; everything comes from MessageLiteOrBuilder.
 */
public interface k extends MessageLiteOrBuilder {
}
