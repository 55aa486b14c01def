#!/usr/bin/env python3
"""Android resource step of the Maven build (no Android SDK, no Gradle).

Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied
the AARs listed in pom.xml (executions aars-main / aars-test) to target/aars/{main,test}.
  1. AAR classes.jar + libs/*.jar -> target/classes (main) or target/test-classes (test)
  2. AAR and app res/ rewritten so Debian's aapt v1 + API 29 framework-res.apk accept them
  3. manifest: app manifest + <application> children of the AAR manifests, package injected
  4. aapt -> target/android/resources.ap_, app R.java, R.txt
  5. one R.java per library package from the AAR's R.txt, ids taken from aapt's R.txt
  6. target/test-classes/com/android/tools/test_config.properties for Robolectric
usage: android_res.py --namespace com.example.app [--min-sdk 24] [--target-sdk 35]
"""
import argparse, concurrent.futures, hashlib, io, os, re, shutil, subprocess, sys, time, zipfile
import xml.etree.ElementTree as ET

A = 'http://schemas.android.com/apk/res/android'
AN = '{%s}' % A
for p, u in (('android', A), ('app', 'http://schemas.android.com/apk/res-auto'),
             ('tools', 'http://schemas.android.com/tools'), ('aapt', 'http://schemas.android.com/aapt'),
             ('xliff', 'urn:oasis:names:tc:xliff:document:1.2')):
    ET.register_namespace(p, u)
REF = re.compile(r'^[@?]\+?(\*)?android:(?:([a-z-]+)/)?([A-Za-z0-9_.]+)$')
MAX_API = 29  # Debian's framework-res.apk is Android 10


def log(*a):
    print('[android-res]', *a, flush=True)


class Fixer:
    """Rewrites aapt2-era resources into what aapt v1 accepts; drops what API 29 lacks."""

    def __init__(self, public):
        self.public, self.macros, self.dropped = public, {}, []

    def known_ref(self, v):  # False for @android:x/y or ?android:attr/y missing from API 29
        m = REF.match(v.strip()) if v else None
        return not m or (m.group(1) is None and f'{m.group(2) or "attr"}/{m.group(3)}' in self.public)

    def known_attr(self, name):
        return not name.startswith('android:') or f'attr/{name[8:]}' in self.public

    def macro(self, v):
        while v and v.strip().startswith('@macro/') and v.strip()[7:] in self.macros:
            v = self.macros[v.strip()[7:]]
        return v

    def drop(self, parent, el, what):
        parent.remove(el); self.dropped.append(what)

    def values(self, root):
        for el in list(root):
            name = el.get('name', '')
            if el.tag == 'id':  # <id name=x/> is aapt2 only
                el.tag = 'item'; el.set('type', 'id')
            elif el.tag == 'macro':  # expanded where used
                root.remove(el); continue
            elif el.tag == 'dimen' and (el.text or '').strip().endswith('%'):  # aapt2 allows fractions here
                el.tag = 'item'; el.set('type', 'dimen'); el.set('format', 'fraction')
            if el.tag == 'declare-styleable':
                seen = set()
                for a in [a for a in el if a.tag == 'attr']:
                    n = a.get('name', '')
                    if n in seen or not self.known_attr(n):
                        self.drop(el, a, n)
                    elif n.startswith('android:'):  # aapt v1: framework attrs take no format here
                        a.attrib.pop('format', None)
                        for c in list(a): a.remove(c)
                    seen.add(n)
                continue
            par = el.get('parent') or ''
            if el.tag == 'style' and 'android:' in par and f'style/{par.split("/")[-1].split(":")[-1]}' not in self.public:
                self.drop(root, el, f'style {name} (parent {par})'); continue
            if not self.known_attr(name):
                self.drop(root, el, name); continue
            for it in list(el):
                if it.tag != 'item':
                    continue
                it.text = self.macro(it.text)
                if not self.known_attr(it.get('name', '')) or not self.known_ref(it.text):
                    self.drop(el, it, f'{name}/{it.get("name")}')
            el.text = self.macro(el.text)
            if len(el) == 0 and not self.known_ref(el.text):
                self.drop(root, el, name)

    def xml(self, root):
        for parent in root.iter():
            for k in list(parent.attrib):
                v = self.macro(parent.attrib[k])
                if v.startswith('@id/'):  # aapt v1 wants an id declared before its first use
                    v = '@+id/' + v[4:]
                parent.set(k, v)
                if (k.startswith(AN) and f'attr/{k[len(AN):]}' not in self.public) or not self.known_ref(v):
                    del parent.attrib[k]; self.dropped.append(k)

    def copy_res(self, src, dst):
        for folder in sorted(os.listdir(src)):
            m = re.search(r'-v(\d+)(?:-|$)', folder)
            if m and int(m.group(1)) > MAX_API:  # newer than the framework we compile against
                self.dropped.append(folder); continue
            sd, dd = os.path.join(src, folder), os.path.join(dst, folder)
            os.makedirs(dd, exist_ok=True)
            for f in os.listdir(sd):
                s, d = os.path.join(sd, f), os.path.join(dd, f)
                if not f.endswith('.xml') or folder.startswith('raw'):
                    shutil.copyfile(s, d); continue
                tree = ET.parse(s)
                (self.values if folder.startswith('values') else self.xml)(tree.getroot())
                tree.write(d, encoding='utf-8', xml_declaration=True)


def extract(data, dest, pred):
    made = set()
    with zipfile.ZipFile(data) as z:
        for info in z.infolist():
            if info.is_dir() or not pred(info.filename):
                continue
            p = os.path.join(dest, info.filename)
            d = os.path.dirname(p)
            if d not in made:
                os.makedirs(d, exist_ok=True); made.add(d)
            with open(p, 'wb') as f:
                f.write(z.read(info))


def unpack_aar(aar, lib_dir, classes_dir):
    keep = lambda n: n.startswith(('res/', 'assets/')) or n in ('AndroidManifest.xml', 'R.txt')
    extract(aar, lib_dir, keep)
    classes = lambda n: n.endswith('.class') or (n.startswith('META-INF/') and n.endswith('.kotlin_module'))
    with zipfile.ZipFile(aar) as z:
        for n in z.namelist():
            if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                extract(io.BytesIO(z.read(n)), classes_dir, classes)


def read_rtxt(path):
    with open(path) as f:
        return [l.rstrip('\n').split(' ', 3) for l in f if l.count(' ') >= 3]


def library_r(pkg, rtxt, final):
    """R.java for one library: its own symbols, ids from the app's R.txt; styleables re-sorted."""
    arrays = {n: [int(x, 16) for x in v.strip('{} ').split(',') if x.strip()] for k, t, n, v in rtxt if k == 'int[]'}
    classes, members = {}, {}
    for kind, typ, name, val in rtxt:
        if typ != 'styleable':
            classes.setdefault(typ, []).append(f'    public static final int {name} = 0x{final.get((typ, name), 0):08x};')
        elif kind == 'int':
            sname, cut = None, name.find('_')
            while cut > 0:  # the longest styleable name that prefixes this field
                sname = name[:cut] if name[:cut] in arrays else sname
                cut = name.find('_', cut + 1)
            if sname and int(val) < len(arrays[sname]):
                old = arrays[sname][int(val)]  # framework attr ids are real in R.txt, library ones are 0
                members.setdefault(sname, []).append((old if old >> 24 == 1 else final.get(('attr', name[len(sname) + 1:]), 0), name))
    lines = []
    for sname in arrays:
        ms = sorted(members.get(sname, []), key=lambda m: (m[0] == 0, m[0]))
        lines.append(f'    public static final int[] {sname} = {{ {", ".join("0x%08x" % i for i, _ in ms)} }};')
        lines += [f'    public static final int {n} = {i};' for i, (_, n) in enumerate(ms)]
    if lines:
        classes['styleable'] = lines
    out = [f'package {pkg};', 'public final class R {']
    for typ, ls in sorted(classes.items()):
        out += [f'  public static final class {typ} {{'] + ls + ['  }']
    return '\n'.join(out + ['}', ''])


def merged_manifest(app_manifest, lib_manifests, ns, min_sdk, target_sdk):
    """App manifest + permissions and <application> children of the AARs (same-named nodes: children merged)."""
    tree = ET.parse(app_manifest)
    root = tree.getroot()
    root.set('package', ns)
    if root.find('uses-sdk') is None:
        root.insert(0, ET.Element('uses-sdk', {AN + 'minSdkVersion': min_sdk, AN + 'targetSdkVersion': target_sdk}))
    app = root.find('application')
    nodes = {c.get(AN + 'name'): c for c in app}
    tops = {(c.tag, c.get(AN + 'name')) for c in root}
    for path in lib_manifests:
        lib = ET.parse(path).getroot()
        for el in lib.iter():
            for k, v in el.attrib.items():
                el.set(k, v.replace('${applicationId}', ns))
        for c in lib:
            if c.tag in ('permission', 'uses-permission') and (c.tag, c.get(AN + 'name')) not in tops:
                root.insert(list(root).index(app), c); tops.add((c.tag, c.get(AN + 'name')))
        for c in (lib.find('application') if lib.find('application') is not None else []):
            n = c.get(AN + 'name')
            if n and n not in nodes:
                app.append(c); nodes[n] = c
            elif n:  # e.g. androidx.startup.InitializationProvider: merge its <meta-data>
                have = {x.get(AN + 'name') for x in nodes[n]}
                nodes[n].extend(x for x in c if x.get(AN + 'name') not in have)
    return tree


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument('--namespace', required=True)
    ap.add_argument('--min-sdk', default='24')
    ap.add_argument('--target-sdk', default='35')
    ap.add_argument('--framework', default='/usr/share/android-framework-res/framework-res.apk')
    args = ap.parse_args()
    t0, base = time.time(), os.getcwd()
    target, src = os.path.join(base, 'target'), os.path.join(base, 'src', 'main')
    work, gen = os.path.join(target, 'android'), os.path.join(target, 'generated-sources', 'android-r')
    if not shutil.which('aapt') or not os.path.exists(args.framework):
        sys.exit('needs Debian packages aapt and android-framework-res (apt-get install aapt android-framework-res)')

    # AARs in pom order (dependents before dependencies: aapt takes the first -S that defines a resource)
    ns = '{http://maven.apache.org/POM/4.0.0}'
    libs = []
    for ex in ET.parse(os.path.join(base, 'pom.xml')).getroot().iter(ns + 'execution'):
        if ex.findtext(ns + 'id') in ('aars-main', 'aars-legacy', 'aars-test'):
            scope = ex.findtext(ns + 'id')[5:]
            libs += [(scope, (i.findtext(ns + 'destFileName') or f'{i.findtext(ns + "artifactId")}-{i.findtext(ns + "version")}.aar')[:-4])
                     for i in ex.iter(ns + 'artifactItem')]
    listed = {n for _, n in libs}  # AARs fetched as plain files (wagon-maven-plugin) come last
    main_dir = os.path.join(target, 'aars', 'main')
    libs += [('main', f[:-4]) for f in sorted(os.listdir(main_dir)) if f.endswith('.aar') and f[:-4] not in listed]

    # up to date?
    h = hashlib.sha256(repr((libs, vars(args))).encode())
    for root_dir in (os.path.join(src, 'res'), os.path.join(src, 'assets')):
        for r, _, fs in sorted(os.walk(root_dir)):
            for f in sorted(fs):
                st = os.stat(os.path.join(r, f)); h.update(f'{r}/{f}:{st.st_size}:{st.st_mtime_ns}'.encode())
    for f in (os.path.join(src, 'AndroidManifest.xml'), __file__):
        h.update(open(f, 'rb').read())
    stamp = os.path.join(work, 'stamp')
    markers = [os.path.join(target, d, '.aar-classes') for d in ('classes', 'test-classes')]
    if os.path.exists(stamp) and all(map(os.path.exists, markers)) and open(stamp).read() == h.hexdigest():
        log('up to date'); return
    shutil.rmtree(work, ignore_errors=True); shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(os.path.join(work, 'assets')); os.makedirs(gen)

    with concurrent.futures.ProcessPoolExecutor(os.cpu_count() or 2) as pool:  # processes: zipfile is CPU bound
        list(pool.map(unpack_aar, [os.path.join(target, 'aars', s, n + '.aar') for s, n in libs], [os.path.join(work, 'libs', n) for _, n in libs],
                      [os.path.join(target, 'test-classes' if s == 'test' else 'classes') for s, _ in libs]))
    for m in markers:
        os.makedirs(os.path.dirname(m), exist_ok=True); open(m, 'w').close()
    out = subprocess.run(['aapt', 'dump', 'resources', args.framework], capture_output=True, text=True).stdout
    fixer = Fixer({n for n, f in re.findall(r'spec resource 0x01\w{6} android:([a-z]+/[^:]+): flags=0x(\w+)', out)
                   if int(f, 16) & 0x40000000})  # public framework resources
    lib_dirs = [os.path.join(work, 'libs', n) for _, n in libs]
    legacy = {os.path.join(work, 'libs', n) for s, n in libs if s == 'legacy'}  # classes and R only
    for d in lib_dirs:
        values = os.path.join(d, 'res', 'values', 'values.xml')
        if os.path.exists(values):
            fixer.macros.update((m.group(1), m.group(2).strip()) for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(values).read()))
        if os.path.isdir(os.path.join(d, 'assets')):
            shutil.copytree(os.path.join(d, 'assets'), os.path.join(work, 'assets'), dirs_exist_ok=True)
    if os.path.isdir(os.path.join(src, 'assets')):
        shutil.copytree(os.path.join(src, 'assets'), os.path.join(work, 'assets'), dirs_exist_ok=True)
    res_dirs = []
    if os.path.isdir(os.path.join(src, 'res')):
        fixer.copy_res(os.path.join(src, 'res'), os.path.join(work, 'app-res'))
        if fixer.dropped:
            log('app resources not supported by aapt v1 / API 29, left out:', ', '.join(fixer.dropped[:20]))
        res_dirs.append(os.path.join(work, 'app-res'))
    for d in lib_dirs:
        if d not in legacy and os.path.isdir(os.path.join(d, 'res')) and os.listdir(os.path.join(d, 'res')):
            fixer.copy_res(os.path.join(d, 'res'), os.path.join(d, 'res-fixed'))
            res_dirs.append(os.path.join(d, 'res-fixed'))
    manifest = merged_manifest(os.path.join(src, 'AndroidManifest.xml'), [os.path.join(d, 'AndroidManifest.xml') for d in lib_dirs],
                               args.namespace, args.min_sdk, args.target_sdk)
    fixer.xml(manifest.getroot())
    manifest.write(os.path.join(work, 'AndroidManifest.xml'), encoding='utf-8', xml_declaration=True)
    open(os.path.join(work, 'left-out.txt'), 'w').write('\n'.join(fixer.dropped) + '\n')
    log(f'{len(libs)} AARs unpacked, {len(res_dirs)} res folders rewritten, {len(fixer.dropped)} items left out'
        f' (target/android/left-out.txt) ({time.time() - t0:.1f}s)')

    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors', '-M', os.path.join(work, 'AndroidManifest.xml'),
           '-I', args.framework, '-A', os.path.join(work, 'assets'), '-F', os.path.join(work, 'resources.ap_'),
           '-J', gen, '--output-text-symbols', work]
    for r in res_dirs:
        cmd += ['-S', r]
    p = subprocess.run(cmd, capture_output=True, text=True)
    if p.returncode != 0 or re.search(r'\berror\b', p.stderr, re.I):
        sys.stderr.write(p.stderr); sys.exit('aapt failed')
    final = {(t, n): int(v, 16) for k, t, n, v in read_rtxt(os.path.join(work, 'R.txt')) if k == 'int'}
    by_pkg = {}  # AARs sharing a package share one R class
    for d in lib_dirs:
        rt = os.path.join(d, 'R.txt')
        pkg = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml')).read()).group(1)
        if pkg != args.namespace and os.path.exists(rt) and os.path.getsize(rt) > 0:
            merged = by_pkg.setdefault(pkg, {})
            for row in read_rtxt(rt):
                merged.setdefault((row[1], row[2]), row)
    for pkg, rows in by_pkg.items():
        os.makedirs(os.path.join(gen, *pkg.split('.')), exist_ok=True)
        with open(os.path.join(gen, *pkg.split('.'), 'R.java'), 'w') as f:
            f.write(library_r(pkg, list(rows.values()), final))
    # the decompiled classes of package unnamed name the app's R unqualified: the same R in that package
    app_r = open(os.path.join(gen, 'R.java')).read()  # aapt writes it at the top of -J
    os.makedirs(os.path.join(gen, 'unnamed'), exist_ok=True)
    with open(os.path.join(gen, 'unnamed', 'R.java'), 'w') as f:
        f.write(app_r.replace(f'package {args.namespace};', 'package unnamed;', 1))
    os.makedirs(os.path.join(gen, *args.namespace.split('.')), exist_ok=True)
    with open(os.path.join(gen, *args.namespace.split('.'), 'BuildConfig.java'), 'w') as f:
        f.write(f'package {args.namespace};\npublic final class BuildConfig {{\n  public static final boolean DEBUG = true;\n'
                f'  public static final String APPLICATION_ID = "{args.namespace}";\n  public static final String BUILD_TYPE = "debug";\n}}\n')
    cfg = os.path.join(target, 'test-classes', 'com', 'android', 'tools', 'test_config.properties')
    os.makedirs(os.path.dirname(cfg), exist_ok=True)
    with open(cfg, 'w') as f:
        f.write(f'android_merged_manifest={work}/AndroidManifest.xml\nandroid_resource_apk={work}/resources.ap_\n'
                f'android_merged_assets={work}/assets\nandroid_custom_package={args.namespace}\n')
    open(stamp, 'w').write(h.hexdigest())
    log(f'aapt ok, {len(by_pkg)} library R classes ({time.time() - t0:.1f}s)')


if __name__ == '__main__':
    main()
