#!/usr/bin/env bash
# Android build steps Maven has no plugin for; run by exec-maven-plugin in generate-sources,
# after maven-dependency-plugin copied every AAR (main / test-only scope) into target/aar/{main,test}/.
# Reruns are cheap: AARs are unzipped and patched once (.done/.fixed markers); `mvn clean` after changing versions.
# Needs Debian's aapt and android-framework-res (.ci/run installs them).
set -euo pipefail
PKG=$1
cd "$(dirname "$0")/.."
T=target
A=$T/android
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FW ] || { echo "need aapt + $FW: run .ci/run" >&2; exit 1; }
mkdir -p $A $T/classes $T/test-classes/com/android/tools $T/generated-sources/r

# 0. the app's sources: a copy of src/main/java without the first-commit files still left out of the build
rm -rf $T/src-main; cp -r src/main/java $T/src-main
grep -v '^#' build/left-out.txt | sed -n 's#^src/main/java/##p' | (cd $T/src-main && xargs -r rm -f)

# 1. unzip each AAR once; its classes go onto Maven's class paths:
#    main AARs into target/classes, test-only AARs into target/test-classes
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for f in $T/aar/$scope/*.aar; do
    d=${f%.aar}/
    [ -f "$d.done" ] && continue
    rm -rf "$d"; unzip -qo "$f" -d "$d"
    for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out; done
    touch "$d.done"
  done
done

# 2. library res dirs + packages. AARs are made for aapt2; make their values digestible for aapt v1
#    (once per AAR): drop res dirs for API 30+ (-v30.. qualifiers: they name API 30+ framework resources),
#    inline aapt2 <macro>s, <id name=x/> -> <item type="id">, @id/ -> @+id/ outside values (forward refs),
#    <dimen>30%</dimen> -> fraction <item>, no format= on android: attrs,
#    and android:lStar (API 31, unknown to the API-29 framework-res): the styleable entry becomes a local
#    attr with the same R field name (ColorStateListItem_android_lStar), the XML attribute is dropped.
FIX='use File::Find; my (@f,%m); find(sub{push @f,$File::Find::name if /\.xml$/}, $ARGV[0]);
for (@f) { local(@ARGV,$/)=($_); my $s=<>; $m{$1}=$2 while $s=~/<macro name="([^"]+)">([^<]*)<\/macro>/g }
for my $f (@f) { local(@ARGV,$/)=($f); my $s=<>; my $o=$s;
  $s=~s/\s*<macro name="[^"]+">[^<]*<\/macro>//g; 1 while $s=~s/\@macro\/(\w+)/$m{$1}/g;
  $s=~s/"\@id\//"\@+id\//g if $f!~m{/values[^/]*/};
  $s=~s/<dimen name="([^"]+)">([^<]*%)<\/dimen>/<item name="$1" type="dimen" format="fraction">$2<\/item>/g;
  $s=~s/<id name="([^"]+)"\s*\/>/<item name="$1" type="id"\/>/g;
  $s=~s{(<attr\b[^>]*name="android:[^>]*>)}{my $t=$1; $t=~s/\s*format="[^"]*"//; $t}ge;
  $s=~s/<attr name="android:lStar"\s*\/>/<attr name="android_lStar" format="float"\/>/g; $s=~s/\s*android:lStar="[^"]*"//g;
  if ($s ne $o) { open(my $h,">",$f) or die; print $h $s } }'
LIBRES=(); RTXT=()
for d in $T/aar/main/*/ $T/aar/test/*/; do
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)
  [ -n "$p" ] && [ -f "$d"R.txt ] && RTXT+=("$p" "${d}R.txt")
  # the old support libraries that some libraries still name: classes only, their resources clash with AndroidX's
  case $d in *com.android.support.*) continue;; esac
  if [ -d "$d"res ]; then
    [ -f "$d.fixed" ] || { find "${d}res" -maxdepth 1 -type d -regex '.*-v[3-9][0-9]' -exec rm -rf {} +
                           perl -e "$FIX" "${d}res"; touch "$d.fixed"; }
    LIBRES+=(-S "${d}res")
  fi
done

# 3. manifest: the app's, plus <activity> entries of test-only AARs (ui-test-manifest's ComponentActivity)
ACTS=$(for d in $T/aar/test/*/; do perl -0ne 'print "$&\n" while /<activity\b(?:[^>]*\/>|.*?<\/activity>)/sg' "$d"AndroidManifest.xml; done)
perl -0pe 'BEGIN{$a=shift} s#</application>#$a\n    </application>#' "$ACTS" src/main/AndroidManifest.xml > $A/AndroidManifest.xml

# 3b. the app's assets merged with the libraries' (libphonenumber's metadata)
rm -rf $A/assets; mkdir -p $A/assets
for d in $T/aar/main/*/assets/; do cp -r "$d." $A/assets/; done
cp -r src/main/assets/. $A/assets/

# 4. aapt: the app's R.java + symbol table, and the compiled resource APK Robolectric loads
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors -I $FW -M $A/AndroidManifest.xml \
  -S src/main/res "${LIBRES[@]}" -A $A/assets -J $T/generated-sources/r --output-text-symbols $A -F $A/resources.ap_

# 5. an R class per library package, as the Android Gradle plugin makes them: the symbols of the
#    library's R.txt with the app's values (R.txt of resources only in dropped -v30+ dirs: 0 / {})
perl -e 'use File::Path qw(make_path); my ($sym,$out,$app)=splice @ARGV,0,3; my (%v,%p);
  open my $s,"<",$sym or die; while(<$s>){ chomp; my ($j,$t,$n,$x)=split / /,$_,4; $v{"$t $n"}=$x }
  while (@ARGV) { my ($pkg,$txt)=splice @ARGV,0,2; next if $pkg eq $app; open my $r,"<",$txt or die;
    while(<$r>){ chomp; my ($j,$t,$n)=split / /; my $x=$v{"$t $n"} // ($j eq "int" ? "0" : "{ }"); $p{$pkg}{$t}{$n}="$j $n = $x" } }
  for my $pkg (keys %p) { (my $d="$out/$pkg")=~s#\.#/#g; make_path($d); open my $o,">","$d/R.java" or die;
    print $o "package $pkg;\npublic final class R {\n";
    for my $t (sort keys %{$p{$pkg}}) { print $o "  public static final class $t {\n";
      print $o "    public static final $_;\n" for map { $p{$pkg}{$t}{$_} } sort keys %{$p{$pkg}{$t}}; print $o "  }\n" }
    print $o "}\n" }' $A/R.txt $T/generated-sources/r "$PKG" "${RTXT[@]}"

# 5b. view bindings for the layouts that no first-commit binding class stands for
python3 build/gen-bindings.py src/main/res/layout src/main/java/com/valmerix/databinding $T/generated-sources/r/com/valmerix/databinding

# 6. what the Android Gradle plugin would hand Robolectric
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/$A/AndroidManifest.xml
android_resource_apk=$PWD/$A/resources.ap_
android_merged_assets=$PWD/$A/assets
android_custom_package=$PKG
P
