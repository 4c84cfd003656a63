// Stand-in for the Hytale server: reads and writes BSON documents as files.
package com.hypixel.hytale.server.core.util;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bson.BsonDocument;
import org.bson.RawBsonDocument;
import org.bson.codecs.BsonDocumentCodec;

public class BsonUtil {
    /** Null when there is no file at that path. */
    public static BsonDocument readDocumentNow(Path path) {
        if (!Files.exists(path)) return null;
        try {
            return new RawBsonDocument(Files.readAllBytes(path)).decode(new BsonDocumentCodec());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Creates the missing folders, then replaces the file. */
    public static void writeDocument(Path path, BsonDocument document) {
        ByteBuffer buffer = new RawBsonDocument(document, new BsonDocumentCodec()).getByteBuffer().asNIO();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        try {
            Files.createDirectories(path.toAbsolutePath().getParent());
            Files.write(path, bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
