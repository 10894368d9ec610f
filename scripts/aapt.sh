#!/bin/sh
# Unzips each AAR that maven-dependency-plugin copied to target/aars, puts its classes on the
# class path (target/classes; the test-only androidx.test AARs into target/test-classes) and
# runs aapt once over the project's res and every AAR's res: R sources and the resource package.
set -e
base="$1"; target="$2"; framework="$3"; packages="$4"
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res=""
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  if [ ! -d "$dir" ]; then mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"; fi
  case "$name" in androidx.test*) classes="$target/test-classes" ;; *) classes="$target/classes" ;; esac
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$classes"; fi
  for jar in "$dir"/libs/*.jar; do
    case "$jar" in */r-classes.jar) continue ;; esac
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
  done
  if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
done
assets=""
if [ -d "$base/src/main/assets" ]; then assets="-A $base/src/main/assets"; fi
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $res $assets \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/xiaomailife.ap_" --extra-packages "$packages"
