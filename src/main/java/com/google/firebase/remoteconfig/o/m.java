/*
 * Marker interface that adds nothing to MessageLiteOrBuilder; l implements it.
 */
package com.google.firebase.remoteconfig.o;

import com.google.protobuf.MessageLiteOrBuilder;

public interface m extends MessageLiteOrBuilder {
}
