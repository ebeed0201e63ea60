#!/usr/bin/env bash
# Starts the app under Robolectric, which stands for the TV (see src/host/java/host/Start.java).
#   ./start.sh [ActivityName] [STEP ...]      e.g. ./start.sh PolicyViewerActivity wait:500 BACK
# A first argument that isn't a step names the activity; otherwise the launcher activity starts.
set -euo pipefail
cd "$(dirname "$0")"
activity=
if [ $# -gt 0 ] && [[ ! $1 =~ ^(wait:|text:) ]] && [[ ! $1 =~ ^[A-Z0-9_]+$ ]]; then
  activity=$1; shift
fi
mvn -B -q test -Dtest=host.Start -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstart.activity="$activity" -Dstart.steps="$*" -Dstart.screenshot="$PWD/target/screenshot.png" \
  -DtrimStackTrace=false 2>&1 | grep -vE 'is beyond type entryCount|^WARNING: |Android SDK 3[67] requires'
