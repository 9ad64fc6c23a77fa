// Stand-in: Okio's ResourceFileSystem companion under its R8 name, holding the root path (c) that relativized paths resolve against.
package okio.internal;

public final class a {
    public static final unnamed.FsPath c = new unnamed.FsPath(okio.ByteString.encodeUtf8("/"));
}
