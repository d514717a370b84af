#!/usr/bin/env bash
# Build step of stubs/ (called by Maven): compiles each engine stand-in's native side,
# stubs/src/main/c/<name>.c, into target/native/lib<name>.so, which the parts' tests load.
set -euo pipefail
mod=$(cd "$1" && pwd)
jdk=$2
mkdir -p "$mod/target/native"
for c in "$mod"/src/main/c/*.c; do
  [ -f "$c" ] || continue
  name=$(basename "$c" .c)
  gcc -shared -fPIC -O1 -I"$jdk/include" -I"$jdk/include/linux" -o "$mod/target/native/lib$name.so" "$c"
done
