#!/bin/sh
# aapt v1 has no <macro>: put each macro's value where it is used, then drop the definitions.
res=$1
grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$res" 2>/dev/null | sed -E 's#<macro name="([^"]+)">([^<]*)</macro>#\1 \2#' |
while read -r name value; do
  grep -rlF "@macro/$name" "$res" | xargs -r sed -i "s#@macro/$name\\b#$value#g"
done
grep -rlF '<macro ' "$res" | xargs -r sed -i -E '/<macro name=/d'
