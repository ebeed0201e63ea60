#!/usr/bin/env bash
# Installs what the build needs (Debian's aapt and android-framework-res) if it is missing, then
# builds the app and runs its tests.
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  SUDO=; [ "$(id -u)" -ne 0 ] && SUDO=sudo
  $SUDO apt-get update -qq
  $SUDO apt-get install -y -qq aapt android-framework-res >/dev/null
fi
exec mvn -B test "$@"
