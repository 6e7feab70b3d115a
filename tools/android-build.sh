#!/bin/bash
# Run by Maven at generate-sources (see pom.xml): unpacks the AARs that copy-dependencies put in
# target/aar/main and target/aar/test, extracts their classes into target/classes (test-only ones into
# target/test-classes), then makes R and target/resources.ap_ with Debian's aapt from src/main/res and
# the libraries' res. A class that src/main/java or stubs/ defines is not extracted: the project's wins.
set -euo pipefail
framework_res=$1
cd "$(dirname "$0")/.."
target=target
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"

# Class files of the project's own sources, e.g. com/airbnb/lottie/value/ScaleXY.class and its inner classes.
own=()
while IFS= read -r src; do
  own+=("${src%.*}.class" "${src%.*}\$*.class")
done < <(for root in src/main/java stubs; do (cd "$root" && find . -name '*.java' -o -name '*.kt'); done | sed 's|^\./||')

res_dirs=()
packages=()
unpack() { # $1: folder of AARs, $2: where their classes go
  for aar in "$1"/*.aar; do
    [[ -e $aar ]] || continue
    dir="$target/aar/unpacked/$(basename "$aar" .aar)"
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [[ -e $jar ]] || continue
      unzip -qq -o "$jar" -x 'META-INF/*' "${own[@]}" -d "$2" 2> >(grep -v "^caution: excluded" >&2) || [[ $? == 11 ]]
    done
    if [[ $2 == "$target/classes" && -d $dir/res ]]; then
      res_dirs+=(-S "$dir/res")
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
      # An R is made only for the packages whose library classes read their own R.
      if [[ -n $pkg && -e $dir/classes.jar ]] &&
         { unzip -p "$dir/classes.jar" || true; } | grep -aq "${pkg//.//}/R\\$"; then
        packages+=("$pkg")
      fi
    fi
  done
}
unpack "$target/aar/main" "$target/classes"
unpack "$target/aar/test" "$target/test-classes"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$framework_res" \
  -S src/main/res "${res_dirs[@]}" \
  --custom-package com.fenlemex.mosaic ${extra:+--extra-packages "$extra"} \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
