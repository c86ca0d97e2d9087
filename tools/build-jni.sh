#!/usr/bin/env bash
# Compiles the stand-in of the native library (stubs/jni/*.c) into target/native/libmy-native-lib.so,
# which the JVM finds through -Djava.library.path.
set -euo pipefail
TARGET=${1:?target dir}; BASE=$(cd "$TARGET/.." && pwd)
JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$TARGET/native"
gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" -o "$TARGET/native/libmy-native-lib.so" "$BASE"/stubs/jni/*.c
