// Stand-in for the split-install library's file store factory that appsupport.TaggedDelegate
// implements (R8-merged library internals under an invented package; no registry serves it).
package providers

/** Makes the store that split files are kept in. */
interface FileStoreFactory {
    fun createFileStore(): Any
}
