#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-resources: builds each stubs/native/NAME.c into libNAME.so
# with the machine's gcc, for System.loadLibrary("NAME") on java.library.path (tests and the start).
#   $1 = C sources  $2 = output folder  $3 = ${java.home}
set -euo pipefail
src=$1; out=$2; jh=$3
mkdir -p "$out"
for c in "$src"/*.c; do
  so="$out/lib$(basename "${c%.c}").so"
  [ "$so" -nt "$c" ] && continue
  gcc -shared -fPIC -O2 -I"$jh/include" -I"$jh/include/linux" -o "$so" "$c"
done
# Programs that the app starts by path from its native folder (stubs/native/exe/NAME.c), built as
# executables under the library's name libNAME.so.
for c in "$src"/exe/*.c; do
  [ -e "$c" ] || continue
  exe="$out/lib$(basename "${c%.c}").so"
  [ "$exe" -nt "$c" ] && continue
  gcc -O2 -o "$exe" "$c"
done
