#!/usr/bin/env bash
# Build step run by Maven (pom.xml, phase generate-sources): unpacks the AARs, makes them linkable by
# Debian's aapt 1, links src/main/res with them into R classes and the resources .ap_ that Robolectric
# reads, and writes the class paths that kotlinc, javac and the tests use.
set -euo pipefail
BD=$1; BASE=$2; PKG=$3
FW=/usr/share/android-framework-res/framework-res.apk
PROJECT_PKGS="com.syvedex.base com.syvedex.fc_bridge com.syvedex.fc_house com.syvedex.fc_temporary com.syvedex.fire_cloud com.zp.zphoto_lib"

# 1. unpack each AAR once, and mend the resources that aapt 1 (API 29) can't read
mkdir -p "$BD/aar"
stamp=$(sed -n '/^# 1\./,/^# 2\./p' "$0" | cksum)  # unpack again when this step changes
for aar in "$BD"/aars/*.aar; do
  d="$BD/aar/$(basename "$aar" .aar)"
  [ "$(cat "$d/.done" 2>/dev/null)" = "$stamp" ] && continue
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  if [ -d "$d/res" ]; then
    find "$d/res" -maxdepth 1 -type d \( -name '*-v3?' -o -name '*-v4?' \) -exec rm -rf {} +
    find "$d/res" -path '*/values*/*.xml' -print0 | xargs -0 -r perl -0pi -e '
      s{<id name=}{<item type="id" name=}g;
      s{(<declare-styleable.*?</declare-styleable>)}{ my $s=$1; $s =~ s{<attr\b([^>]*)>}{ my $a=$1; $a =~ s{\s+format="[^"]*"}{} if $a =~ /name="android:/; "<attr$a>" }ge; $s }gse;
      s{<dimen name="([^"]*)">([^<]*%)</dimen>}{<item type="dimen" name="$1">$2</item>}g;
      s{\s*<attr name="android:lStar"\s*/>}{}g;'
    find "$d/res" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
  fi
  case "$(basename "$d")" in  # built with Kotlin 1.9+, whose module files Kotlin 1.7 rejects
    monitor-*) zip -q -d "$d/classes.jar" '*.kotlin_module' >/dev/null || true ;;
  esac
  echo "$stamp" > "$d/.done"
done

# 2. link the resources: the app's own first, so they win over the libraries'
res_args=(-S "$BASE/src/main/res")
extra=""
for p in $PROJECT_PKGS; do [ "$p" != "$PKG" ] && extra="$extra:$p"; done
for d in "$BD"/aar/*/; do
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    lp=$(perl -ne 'if (/package="([^"]+)"/) { print $1; exit }' "$d/AndroidManifest.xml")
    [ -n "$lp" ] && extra="$extra:$lp"
  fi
done
assets=()
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
rm -rf "$BD/gen"; mkdir -p "$BD/gen"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" \
  "${res_args[@]}" "${assets[@]}" --extra-packages "${extra#:}" -J "$BD/gen" -F "$BD/resources.ap_" > "$BD/aapt.log" 2>&1 \
  || { cat "$BD/aapt.log" >&2; exit 1; }
find "$BD/gen" -name R.java -print0 | xargs -0 -r perl -0pi -e 's{/\*.*?\*/}{}gs; s{\n\s*\n}{\n}g'
# aapt 1 can't read <attr name="android:lStar"/> (step 1 drops it); androidx code still reads its index
find "$BD/gen" -name R.java -print0 | xargs -0 -r perl -pi -e 's{^(\s*public static final int ColorStateListItem_)lStar( = \d+;)}{$1lStar$2\n$1android_lStar$2}'


# 3. class paths
aar_jars=$(find "$BD/aar" -name '*.jar' \( -path '*/aar/*/classes.jar' -o -path '*/libs/*' \) | sort | tr '\n' ':')
aar_jars=${aar_jars%:}
jars=$(tr ':' '\n' < "$BD/cp-jars.txt" | grep -v 'android-all' | tr '\n' ':')
jars=${jars%:}
test_jars=$(tr ':' '\n' < "$BD/cp-test-jars.txt" | grep -v -e 'android-all' -e 'test-parameter-injector' | tr '\n' ':')
echo -n "$BD/tools/android-all-classes.jar:$BD/java-classes:$aar_jars:$jars" > "$BD/cp-kotlin.txt"
echo -n "$BD/tools/android-all-classes.jar:$BD/java-classes:$BD/classes:$aar_jars:${test_jars%:}" > "$BD/cp-kotlin-test.txt"
mkdir -p "$BD/test-config/com/android/tools"
cat > "$BD/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$BD/resources.ap_
android_custom_package=$PKG
PROPS
echo -n "$BD/java-classes,$BD/test-config,${aar_jars//:/,}" > "$BD/cp-test-extra.txt"
