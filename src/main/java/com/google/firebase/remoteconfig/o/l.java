/*
 * A protobuf-lite message with three optional fields: an int32 in field 1 (e), a fixed64 in field
 * 2 (f) and a string in field 3 (g). Each field has a presence bit in bitField0. writeTo and
 * getSerializedSize emit only the fields whose bit is set, plus any unknown fields. dynamicMethod
 * is the single entry point the protobuf runtime uses to create instances and builders, merge two
 * messages, parse from a stream and hand out the shared parser. New builders and the parser both
 * start from DEFAULT_INSTANCE, which the static block freezes once the class loads.
 */
package com.google.firebase.remoteconfig.o;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class l extends GeneratedMessageLite<l, l.Builder> implements m {
    /**
     * Shared prototype. The static block makes it immutable, and it seeds every Builder and the
     * lazily created PARSER.
     */
    private static final l DEFAULT_INSTANCE = new l();
    private static volatile Parser<l> PARSER;
    /**
     * Presence bits: 1 marks e, 2 marks f and 4 marks g. For example, 5 means e and g were set and
     * f was not.
     */
    private int bitField0;
    private int e;
    private long f;
    private String g = "";

    /**
     * A builder starts as a copy-on-write view of DEFAULT_INSTANCE, so it begins with no presence
     * bits set.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<l, Builder> implements m {
        private Builder() {
            super(l.DEFAULT_INSTANCE);
        }
    }

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    private l() {
    }

    /**
     * True when field 1 (e) was explicitly set, even if its value is 0.
     */
    public boolean j() {
        return (this.bitField0 & 1) == 1;
    }

    /**
     * True when field 2 (f) was explicitly set.
     */
    public boolean h() {
        return (this.bitField0 & 2) == 2;
    }

    /**
     * True when field 3 (g) was explicitly set, even to the empty string.
     */
    public boolean i() {
        return (this.bitField0 & 4) == 4;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields are written in ascending field-number order and gated by presence bits, so an
        // unset field costs no bytes.
        if (j()) output.writeInt32(1, this.e);
        if (h()) output.writeFixed64(2, this.f);
        if (i()) output.writeString(3, this.g);
        this.unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        // Must mirror writeTo exactly. With only f set, the size is one tag byte plus 8 fixed
        // bytes, giving 9, plus any unknown fields.
        if (j()) size += CodedOutputStream.computeInt32Size(1, this.e);
        if (h()) size += CodedOutputStream.computeFixed64Size(2, this.f);
        if (i()) size += CodedOutputStream.computeStringSize(3, this.g);
        return size + this.unknownFields.getSerializedSize();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new l();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                l other = (l) arg1;
                // Each field is merged using the presence bits of both sides. The bits themselves
                // are OR'd together only when the visitor is MergeFromVisitor.INSTANCE.
                this.e = visitor.visitInt(j(), this.e, other.j(), other.e);
                this.f = visitor.visitLong(h(), this.f, other.h(), other.f);
                this.g = visitor.visitString(i(), this.g, other.i(), other.g);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0 |= other.bitField0;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int readTag = input.readTag();
                        // A tag of 0 means the end of the input.
                        if (readTag == 0) {
                            done = true;
                        } else if (readTag == 8) {
                            this.bitField0 |= 1;
                            this.e = input.readInt32();
                        } else if (readTag == 17) {
                            this.bitField0 |= 2;
                            this.f = input.readFixed64();
                        } else if (readTag == 26) {
                            String s = input.readString();
                            this.bitField0 |= 4;
                            this.g = s;
                        } else if (!parseUnknownField(readTag, input)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException ex) {
                        // The partly filled message is attached before the checked exception is
                        // wrapped in a RuntimeException.
                        ex.setUnfinishedMessage(this);
                        throw new RuntimeException(ex);
                    } catch (IOException ex) {
                        InvalidProtocolBufferException exception = new InvalidProtocolBufferException(ex.getMessage());
                        exception.setUnfinishedMessage(this);
                        throw new RuntimeException(exception);
                    }
                }
                break;
            }
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked lazy creation. Because PARSER is volatile, the inner check sees a
                // fully published parser.
                if (PARSER == null) {
                    synchronized (l.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // GET_DEFAULT_INSTANCE, and a stream merge that has finished, both return the shared
        // default.
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the parser that dynamicMethod's GET_PARSER case creates on first use.
     */
    public static Parser<l> l() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
