#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: every resource defined in src/main/res gets the id that
the R classes under src/main/java/cz/obrirel give it (the first commit's and kommons.mvvm.R).
Run from the project's root after adding resources."""
import glob
import os
import re

ids = {}
for path in glob.glob('src/main/java/cz/obrirel/**/R.java', recursive=True):
    kind = None
    for line in open(path):
        m = re.search(r'class (\w+) \{', line)
        if m:
            kind = m.group(1)
        elif kind != 'styleable':
            for name, value in re.findall(r'(\w+)\s*=\s*(0x7f[0-9a-fA-F]{6}|21\d{8})\b', line):
                ids[(kind, name)] = value if value.startswith('0x') else '0x%08x' % int(value)

defined = set()
for path in glob.glob('src/main/res/*/*'):
    folder, name = os.path.basename(os.path.dirname(path)).split('-')[0], os.path.basename(path)
    text = open(path, encoding='utf-8').read() if path.endswith('.xml') else ''
    if folder == 'values':
        if name == 'public.xml':
            continue
        for tag, res in re.findall(r'<(string|color|dimen|style|attr|bool|integer|array|string-array|plurals)\s[^>]*?name="([^"]+)"', text):
            defined.add(({'string-array': 'array'}.get(tag, tag), res))
        defined.update((kind, res) for res, kind in re.findall(r'<item\s+name="([^"]+)"\s+type="(\w+)"', text))
    else:
        defined.add((folder, name.split('.')[0]))
    defined.update(('id', res) for res in re.findall(r'@\+id/(\w+)', text))

rows = sorted((kind, name, ids[(kind, name.replace('.', '_'))]) for kind, name in defined
              if (kind, name.replace('.', '_')) in ids)
with open('src/main/res/values/public.xml', 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by tools/pin-ids.py: the ids of the first commit\'s R classes. -->\n<resources>\n')
    for kind, name, value in rows:
        f.write(f'    <public type="{kind}" name="{name}" id="{value}" />\n')
    f.write('</resources>\n')
