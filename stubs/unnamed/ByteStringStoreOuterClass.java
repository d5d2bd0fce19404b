// Stand-in for the Unity Ads SDK's generated proto com.unity3d.ads.datastore.ByteStringStoreOuterClass (not served):
// a ByteStringStore message holding one ByteString, and its Builder.
package unnamed;

import com.google.protobuf.ByteString;

public final class ByteStringStoreOuterClass {
    private ByteStringStoreOuterClass() {
    }

    public static final class ByteStringStore {
        private final ByteString data;

        private ByteStringStore(ByteString data) {
            this.data = data;
        }

        public ByteString getData() {
            return data;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private ByteString data = ByteString.EMPTY;

            private Builder() {
            }

            public Builder setData(ByteString value) {
                this.data = value;
                return this;
            }

            public ByteStringStore build() {
                return new ByteStringStore(data);
            }
        }
    }
}
