package com.google.firebase.remoteconfig.o;

import c.b.c.e_2;
import c.b.c.g_2;
import c.b.c.i_2;
import c.b.c.k;
import c.b.c.q;

import java.io.IOException;

public final class l extends i_2<l, l.a_2> implements m {
    private static final l h = new l();
    private static volatile q<l> i;
    /**
     * Presence bits: 1 marks e, 2 marks f, 4 marks g. A bit is set whenever that field is read
     * from input or merged in.
     */
    private int d;
    private int e;
    private long f;
    private String g = "";

    public static final class a_2 extends i_2.b_2<l, a_2> implements m {
        private a_2() {
            super(l.h);
        }
    }

    static {
        h.e();
    }

    private l() {
    }

    public boolean j() {
        return (this.d & 1) == 1;
    }

    public boolean h() {
        return (this.d & 2) == 2;
    }

    public boolean i() {
        return (this.d & 4) == 4;
    }

    @Override
    protected final Object a(i_2.j method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new l();
            case IS_INITIALIZED:
                return h;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new a_2();
            case VISIT: {
                i_2.k visitor = (i_2.k) arg0;
                l other = (l) arg1;
                // Each field is merged using the presence bits of both sides. The bits themselves
                // are OR'd together only when the visitor is i_2.i_3.a.
                this.e = visitor.a(j(), this.e, other.j(), other.e);
                this.f = visitor.a(h(), this.f, other.h(), other.f);
                this.g = visitor.a(i(), this.g, other.i(), other.g);
                if (visitor == i_2.i_3.a) {
                    this.d |= other.d;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                e_2 input = (e_2) arg0;
                g_2 extensionRegistry = (g_2) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Tags follow the protobuf wire format, field number << 3 | wire type. 8
                        // is field 1 as a varint, 17 is field 2 as 64-bit, and 26 is field 3 as
                        // length-delimited. A tag of 0 ends the input.
                        int readTag = input.q();
                        if (readTag == 0) {
                            done = true;
                        } else if (readTag == 8) {
                            this.d |= 1;
                            this.e = input.g();
                        } else if (readTag == 17) {
                            this.d |= 2;
                            this.f = input.f();
                        } else if (readTag == 26) {
                            String s = input.o();
                            this.d |= 4;
                            this.g = s;
                        } else if (!a(readTag, input)) {
                            done = true;
                        }
                    } catch (k ex) {
                        // Both failure paths attach this partly filled message and rethrow it
                        // unchecked.
                        ex.a(this);
                        throw new RuntimeException(ex);
                    } catch (IOException ex) {
                        k exception = new k(ex.getMessage());
                        exception.a(this);
                        throw new RuntimeException(exception);
                    }
                }
                break;
            }
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked lazy creation. Because i is volatile, the inner check sees a
                // fully published parser.
                if (i == null) {
                    synchronized (l.class) {
                        if (i == null) {
                            i = new i_2.c_2<>(h);
                        }
                    }
                }
                return i;
            default:
                throw new UnsupportedOperationException();
        }
        // MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE both break out to here.
        return h;
    }

    public static q<l> l() {
        return h.c();
    }
}
