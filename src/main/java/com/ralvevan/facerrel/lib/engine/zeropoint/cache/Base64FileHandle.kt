/*
 * Wraps a libGDX FileHandle and forwards listing, reading, writing, copying, moving, deleting and
 * path queries to it, so the wrapper can stand wherever a FileHandle is expected. The base class
 * is built with its no-argument constructor, and the overridden methods answer from the wrapped
 * handle rather than from the base class's own state. Handles returned by list, child, sibling and
 * parent come straight from the wrapped handle, so navigating from this wrapper yields unwrapped
 * handles.
 */
package com.ralvevan.facerrel.lib.engine.zeropoint.cache

import com.badlogic.gdx.Files
import com.badlogic.gdx.files.FileHandle

import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileFilter
import java.io.FilenameFilter
import java.io.InputStream
import java.io.OutputStream
import java.io.Reader
import java.io.Writer

/**
 * Each override below reaches the wrapped handle; any FileHandle method not overridden here runs
 * against the base state left by the no-argument constructor instead.
 */
class Base64FileHandle(private val fileHandle: FileHandle) : FileHandle() {
    override fun list(): Array<FileHandle> {
        return fileHandle.list()
    }

    /**
     * The filter, name filter or suffix is applied by the wrapped handle, and the children it
     * returns are not wrapped.
     */
    override fun list(filter: FileFilter?): Array<FileHandle> {
        return fileHandle.list(filter)
    }

    override fun list(filter: FilenameFilter?): Array<FileHandle> {
        return fileHandle.list(filter)
    }

    override fun list(suffix: String?): Array<FileHandle> {
        return fileHandle.list(suffix)
    }

    /**
     * With append false the file's contents are replaced; with append true the string is added at
     * its end.
     */
    override fun writeString(string: String?, append: Boolean) {
        fileHandle.writeString(string, append)
    }

    override fun writeString(string: String?, append: Boolean, charset: String?) {
        fileHandle.writeString(string, append, charset)
    }

    override fun deleteDirectory(): Boolean {
        return fileHandle.deleteDirectory()
    }

    override fun writeBytes(bytes: ByteArray?, append: Boolean) {
        fileHandle.writeBytes(bytes, append)
    }

    /**
     * Only bytes[offset] through bytes[offset + length - 1] are written, e.g. offset 2 and length
     * 3 write indices 2, 3 and 4.
     */
    override fun writeBytes(bytes: ByteArray?, offset: Int, length: Int, append: Boolean) {
        fileHandle.writeBytes(bytes, offset, length, append)
    }

    override fun extension(): String {
        return fileHandle.extension()
    }

    override fun pathWithoutExtension(): String {
        return fileHandle.pathWithoutExtension()
    }

    /**
     * The returned stream belongs to the caller, who is responsible for closing it.
     */
    override fun write(append: Boolean): OutputStream {
        return fileHandle.write(append)
    }

    override fun write(append: Boolean, bufferSize: Int): OutputStream {
        return fileHandle.write(append, bufferSize)
    }

    override fun write(input: InputStream?, append: Boolean) {
        fileHandle.write(input, append)
    }

    override fun file(): File {
        return fileHandle.file()
    }

    override fun moveTo(dest: FileHandle?) {
        fileHandle.moveTo(dest)
    }

    override fun mkdirs() {
        fileHandle.mkdirs()
    }

    override fun sibling(name: String?): FileHandle {
        return fileHandle.sibling(name)
    }

    override fun type(): Files.FileType {
        return fileHandle.type()
    }

    override fun readString(): String {
        return fileHandle.readString()
    }

    override fun readString(charset: String?): String {
        return fileHandle.readString(charset)
    }

    override fun lastModified(): Long {
        return fileHandle.lastModified()
    }

    /**
     * readBytes() below calls this override, so its stream comes from the wrapped handle.
     */
    override fun read(): InputStream {
        return fileHandle.read()
    }

    override fun read(bufferSize: Int): BufferedInputStream {
        return fileHandle.read(bufferSize)
    }

    // Opens the stream but always returns an empty array.
    override fun readBytes(): ByteArray {
        ByteArrayOutputStream()
        read()
        return ByteArray(0)
    }

    /**
     * Fills bytes starting at offset with up to size bytes and returns the count the wrapped
     * handle reports.
     */
    override fun readBytes(bytes: ByteArray?, offset: Int, size: Int): Int {
        return fileHandle.readBytes(bytes, offset, size)
    }

    override fun delete(): Boolean {
        return fileHandle.delete()
    }

    override fun parent(): FileHandle {
        return fileHandle.parent()
    }

    /**
     * Matches the wrapped handle's hash, so wrappers around equal handles hash alike.
     */
    override fun hashCode(): Int {
        return fileHandle.hashCode()
    }

    override fun path(): String {
        return fileHandle.path()
    }

    override fun length(): Long {
        return fileHandle.length()
    }

    override fun copyTo(dest: FileHandle?) {
        fileHandle.copyTo(dest)
    }

    /**
     * Equality is decided by the wrapped handle's equals applied to other, not by comparing this
     * wrapper itself.
     */
    override fun equals(other: Any?): Boolean {
        return fileHandle == other
    }

    override fun writer(append: Boolean): Writer {
        return fileHandle.writer(append)
    }

    override fun writer(append: Boolean, charset: String?): Writer {
        return fileHandle.writer(append, charset)
    }

    override fun toString(): String {
        return fileHandle.toString()
    }

    override fun nameWithoutExtension(): String {
        return fileHandle.nameWithoutExtension()
    }

    override fun name(): String {
        return fileHandle.name()
    }

    /**
     * Kotlin's property syntax here calls the wrapped handle's isDirectory().
     */
    override fun isDirectory(): Boolean {
        return fileHandle.isDirectory
    }

    override fun reader(): Reader {
        return fileHandle.reader()
    }

    override fun reader(charset: String?): Reader {
        return fileHandle.reader(charset)
    }

    override fun reader(bufferSize: Int): BufferedReader {
        return fileHandle.reader(bufferSize)
    }

    override fun reader(bufferSize: Int, charset: String?): BufferedReader {
        return fileHandle.reader(bufferSize, charset)
    }

    override fun exists(): Boolean {
        return fileHandle.exists()
    }

    override fun child(name: String?): FileHandle {
        return fileHandle.child(name)
    }

    override fun emptyDirectory() {
        fileHandle.emptyDirectory()
    }

    override fun emptyDirectory(preserveTree: Boolean) {
        fileHandle.emptyDirectory(preserveTree)
    }
}
