/* Stand-in for Tencent Mars's native libraries (libc++_shared, libmarsxlog, libmarsstn), which no
 * registry serves and which can't run here. build/prepare.sh builds each of those names from this
 * file so that System.loadLibrary in SystemApplication finds them; the Java stand-ins in
 * stubs/java do the work. */
int mars_native_stub_loaded(void) { return 1; }
