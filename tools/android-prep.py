#!/usr/bin/env python3
"""The Android part of the Maven build, run at generate-sources (see README, "Build").

1. Copies src/main/java, minus the files and folders named in left-out.txt, to target/selected-sources.
2. Unzips the classes of every AAR dependency into target/classes (test-only AARs into target/test-classes).
3. Makes the AARs' res readable by Debian's aapt2 (Android 10), packages them with src/main/res,
   src/main/assets and the manifest into target/resources.ap_, with the ids that public.xml pins,
   and writes an R class for each library package
   (target/generated-sources/aapt-r). The app's own R classes are the first commit's.
4. Writes com/android/tools/test_config.properties for Robolectric.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# The type ids of the first commit's R classes.
TYPE_IDS = {'anim': 0x01, 'attr': 0x03, 'bool': 0x04, 'color': 0x05, 'dimen': 0x06, 'drawable': 0x07, 'id': 0x08,
            'integer': 0x09, 'layout': 0x0b, 'menu': 0x0d, 'mipmap': 0x0e, 'plurals': 0x0f, 'raw': 0x10,
            'string': 0x11, 'style': 0x12, 'xml': 0x14}
base = os.path.abspath(sys.argv[1])
target = os.path.join(base, 'target')


def select_sources():
    left_out = []
    with open(os.path.join(base, 'left-out.txt')) as f:
        for line in f:
            path = line.split('#', 1)[0].strip()
            if path:
                left_out.append(path)
    src = os.path.join(base, 'src/main/java')
    out = os.path.join(target, 'selected-sources')
    shutil.rmtree(out, ignore_errors=True)
    for root, _, names in os.walk(src):
        for name in names:
            rel = os.path.relpath(os.path.join(root, name), base)
            if any(rel == p or rel.startswith(p.rstrip('/') + '/') for p in left_out):
                continue
            dest = os.path.join(out, os.path.relpath(rel, 'src/main/java'))
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copy2(os.path.join(base, rel), dest)


def aars(folder):
    path = os.path.join(target, folder)
    return sorted(os.path.join(path, n) for n in os.listdir(path) if n.endswith('.aar')) if os.path.isdir(path) else []


def unzip_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                with z.open(name) as jar, zipfile.ZipFile(jar) as classes:
                    for entry in classes.namelist():
                        if not entry.endswith('/') and not entry.startswith('META-INF/MANIFEST'):
                            classes.extract(entry, dest)


def framework_attrs():
    dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'spec resource 0x0101\w+ android:attr/(\w+)', dump))


def fix_res(res, macros, known_attrs):
    """Rewrites one library's res in place into what aapt v1 accepts."""
    for d in os.listdir(res):
        m = re.search(r'-v(\d+)$', d)
        if m and int(m.group(1)) > 29:
            shutil.rmtree(os.path.join(res, d))
    ids = set()
    for root, _, names in os.walk(res):
        for name in names:
            if not name.endswith('.xml'):
                continue
            path = os.path.join(root, name)
            with open(path, encoding='utf-8') as f:
                text = f.read()
            text = re.sub(r'<macro name="[^"]*">.*?</macro>\s*', '', text, flags=re.S)
            for _ in range(10):
                text = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], text)
            text = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<attr format="[^"]*" name="(android:\w+)"', r'<attr name="\1"', text)
            text = re.sub(r'<attr name="(android:\w+)" format="[^"]*"', r'<attr name="\1"', text)
            text = re.sub(r'<dimen name="([^"]*)">([^<]*%)</dimen>',
                          r'<item format="fraction" name="\1" type="dimen">\2</item>', text)
            text = re.sub(r'\s*<attr name="android:(\w+)"\s*/>',
                          lambda m: m.group(0) if m.group(1) in known_attrs else '', text)
            text = re.sub(r'\s*<item name="android:(\w+)">[^<]*</item>',
                          lambda m: m.group(0) if m.group(1) in known_attrs else '', text)
            ids.update(re.findall(r'(?<![+:])@id/(\w+)', text))
            with open(path, 'w', encoding='utf-8') as f:
                f.write(text)
    if ids:
        os.makedirs(os.path.join(res, 'values'), exist_ok=True)
        with open(os.path.join(res, 'values', 'aapt-ids.xml'), 'w') as f:
            f.write('<resources>\n' + ''.join(f'<item type="id" name="{i}"/>\n' for i in sorted(ids)) + '</resources>\n')


def read_symbols(path):
    """R.txt lines as (type, name) -> value, styleables as name -> [child names in index order]."""
    values, styleables, current = {}, {}, None
    with open(path) as f:
        for line in f:
            parts = line.split(None, 3)
            if len(parts) < 4:
                continue
            kind, typ, name, value = parts
            value = value.strip()
            if kind == 'int[]':
                current = name
                styleables[name] = []
                values[(typ, name)] = [v.strip() for v in value.strip('{} ').split(',') if v.strip()]
            elif typ == 'styleable':
                styleables[current].append((int(value), name[len(current) + 1:]))
            else:
                values[(typ, name)] = value
    return values, styleables


def write_library_r(package, symbols, merged, out):
    values, styleables = symbols
    lines = {}
    for (typ, name), value in values.items():
        if typ != 'styleable' and (typ, name) in merged:
            lines.setdefault(typ, []).append(f'public static int {name} = {merged[(typ, name)]};')
    for name, children in styleables.items():
        array = values[('styleable', name)]
        entries = []
        for index, child in sorted(children):
            if child.startswith('android_'):
                entries.append((int(array[index], 16), child))
            elif ('attr', child) in merged:
                entries.append((int(merged[('attr', child)], 16), child))
        entries.sort()
        body = [f'public static int[] {name} = {{ {", ".join(hex(v) for v, _ in entries)} }};']
        body += [f'public static int {name}_{child} = {i};' for i, (_, child) in enumerate(entries)]
        lines.setdefault('styleable', []).extend(body)
    path = os.path.join(out, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write(f'package {package};\n\npublic final class R {{\n')
        for typ, body in sorted(lines.items()):
            f.write(f'  public static final class {typ} {{\n    ' + '\n    '.join(body) + '\n  }\n')
        f.write('}\n')


def stable_ids(pass1):
    """Every resource of the merged table with an id: those pinned in res/values/public.xml keep
    theirs, the rest take free entries of the same type (aapt2 would move the other attrs of a
    package with public attrs into a second type, so the pins are handed over as stable ids)."""
    with open(os.path.join(base, 'src/main/res/values/public.xml')) as f:
        pins = {(t, n): int(i, 16) for t, n, i in
                re.findall(r'<public type="(\w+)" name="([^"]+)" id="(0x\w+)"', f.read())}
    type_ids = dict(TYPE_IDS)
    free_type_ids = iter(sorted(set(range(1, 0x40)) - set(type_ids.values())))
    used = {}
    for (t, _), i in pins.items():
        used.setdefault(t, set()).add(i & 0xffff)
    dump = subprocess.run(['aapt2', 'dump', 'resources', pass1], capture_output=True, text=True, check=True).stdout
    lines = []
    for t, n in sorted(set(re.findall(r'^\s+resource 0x\w+ \^?([\w-]+)/(\S+)', dump, re.M))):
        t = t.replace('attr-private', 'attr')
        if (t, n) not in pins:
            if t not in type_ids:
                type_ids[t] = next(free_type_ids)
            entry = 0
            while entry in used.setdefault(t, set()):
                entry += 1
            used[t].add(entry)
            pins[(t, n)] = 0x7f000000 | (type_ids[t] << 16) | entry
        lines.append(f'cz.obrirel.email:{t}/{n} = 0x{pins[(t, n)]:08x}\n')
    path = os.path.join(target, 'stable-ids.txt')
    with open(path, 'w') as f:
        f.writelines(lines)
    return path


def package_resources(main_aars):
    res_root = os.path.join(target, 'aar-res')
    shutil.rmtree(res_root, ignore_errors=True)
    libs = []
    for aar in main_aars:
        lib = os.path.join(res_root, os.path.basename(aar)[:-4])
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            z.extractall(lib, [n for n in names if n.startswith('res/') or n in ('R.txt', 'AndroidManifest.xml')])
        with open(os.path.join(lib, 'AndroidManifest.xml'), encoding='utf-8') as f:
            package = re.search(r'package="([^"]+)"', f.read()).group(1)
        libs.append((lib, package))
    macros = {}
    for lib, _ in libs:
        for root, _, names in os.walk(os.path.join(lib, 'res')):
            for name in names:
                with open(os.path.join(root, name), encoding='utf-8', errors='replace') as f:
                    macros.update(re.findall(r'<macro name="([^"]*)">(.*?)</macro>', f.read(), flags=re.S))
    known = framework_attrs()
    compiled = os.path.join(target, 'aapt2')
    shutil.rmtree(compiled, ignore_errors=True)
    os.makedirs(compiled)
    overlays = []
    for lib, _ in libs:
        if os.path.isdir(os.path.join(lib, 'res')):
            fix_res(os.path.join(lib, 'res'), macros, known)
            overlays.append(os.path.join(compiled, os.path.basename(lib) + '.zip'))
            subprocess.run(['aapt2', 'compile', '--legacy', '--dir', os.path.join(lib, 'res'), '-o', overlays[-1]], check=True)
    # The app's res goes last, so it overrides the libraries; public.xml only carries the pins.
    app_res = os.path.join(target, 'app-res')
    shutil.rmtree(app_res, ignore_errors=True)
    shutil.copytree(os.path.join(base, 'src/main/res'), app_res, ignore=shutil.ignore_patterns('public.xml'))
    overlays.append(os.path.join(compiled, 'app.zip'))
    subprocess.run(['aapt2', 'compile', '--dir', app_res, '-o', overlays[-1]], check=True)
    command = ['aapt2', 'link', '-I', FRAMEWORK, '--manifest', os.path.join(base, 'src/main/AndroidManifest.xml'),
               '--warn-manifest-validation', '--auto-add-overlay', '--no-version-vectors']
    for overlay in overlays:
        command += ['-R', overlay]
    if os.path.isdir(os.path.join(base, 'src/main/assets')):
        command += ['-A', os.path.join(base, 'src/main/assets')]
    pass1 = os.path.join(compiled, 'names.ap_')
    subprocess.run(command + ['-o', pass1], check=True)
    subprocess.run(command + ['--stable-ids', stable_ids(pass1), '-o', os.path.join(target, 'resources.ap_'),
                              '--output-text-symbols', os.path.join(target, 'R.txt')], check=True)
    merged = {k: v for k, v in read_symbols(os.path.join(target, 'R.txt'))[0].items() if k[0] != 'styleable'}
    out = os.path.join(target, 'generated-sources', 'aapt-r')
    shutil.rmtree(out, ignore_errors=True)
    by_package = {}
    for lib, package in libs:
        if os.path.exists(os.path.join(lib, 'R.txt')):
            values, styleables = read_symbols(os.path.join(lib, 'R.txt'))
            mine = by_package.setdefault(package, ({}, {}))
            mine[0].update(values)
            mine[1].update(styleables)
    for package, symbols in by_package.items():
        write_library_r(package, symbols, merged, out)


def main():
    select_sources()
    main_aars, test_aars = aars('aar-files'), aars('aar-files-test')
    stamp = os.path.join(target, 'aar-classes.stamp')
    listing = '\n'.join(main_aars + test_aars)
    if not os.path.exists(stamp) or open(stamp).read() != listing:
        main_names = {os.path.basename(a) for a in main_aars}
        for aar in main_aars:
            unzip_classes(aar, os.path.join(target, 'classes'))
        for aar in test_aars:
            if os.path.basename(aar) not in main_names:
                unzip_classes(aar, os.path.join(target, 'test-classes'))
        with open(stamp, 'w') as f:
            f.write(listing)
    package_resources(main_aars)
    config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write(f'android_resource_apk={target}/resources.ap_\n'
                f'android_merged_manifest={base}/src/main/AndroidManifest.xml\n'
                'android_custom_package=cz.obrirel.email\n')


main()
