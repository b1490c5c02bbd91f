// Seed data for the classes the app reads, plus class-level permissions. Run by start.sh after the
// server is up; a second run creates nothing new (rows are looked up by their key fields first).
const zlib = require('zlib');
const Parse = require('parse/node');

// Country group codes: must equal R.string.country_group_code in res/values and res/values-pl.
const GROUP_EN = 'EN';
const GROUP_PL = 'PL';

const port = Number(process.env.PARSE_PORT || 1337);
const serverURL = `http://127.0.0.1:${port}/parse`;
const appId = process.env.PARSE_APP_ID || 'pstrykamy';
const masterKey = process.env.PARSE_MASTER_KEY || 'pstrykamy-master';
const master = { useMasterKey: true };
const NO_STRIKE = -1;

Parse.initialize(appId, undefined, masterKey);
Parse.serverURL = serverURL;

function crc32(buf) {
  let crc = ~0;
  for (const byte of buf) {
    crc ^= byte;
    for (let k = 0; k < 8; k++) crc = crc & 1 ? 0xedb88320 ^ (crc >>> 1) : crc >>> 1;
  }
  return ~crc >>> 0;
}

// RGBA PNG; pixel(x, y) gives [r, g, b, a].
function png(width, height, pixel) {
  const row = width * 4 + 1;
  const raw = Buffer.alloc(row * height);
  for (let y = 0; y < height; y++) {
    for (let x = 0; x < width; x++) raw.set(pixel(x, y), y * row + 1 + x * 4);
  }
  const chunk = (type, data) => {
    const body = Buffer.concat([Buffer.from(type), data]);
    const out = Buffer.alloc(body.length + 8);
    out.writeUInt32BE(data.length, 0);
    body.copy(out, 4);
    out.writeUInt32BE(crc32(body), body.length + 4);
    return out;
  };
  const header = Buffer.alloc(13);
  header.writeUInt32BE(width, 0);
  header.writeUInt32BE(height, 4);
  header[8] = 8; // bit depth
  header[9] = 6; // RGBA
  return Buffer.concat([Buffer.from([137, 80, 78, 71, 13, 10, 26, 10]), chunk('IHDR', header),
    chunk('IDAT', zlib.deflateSync(raw)), chunk('IEND', Buffer.alloc(0))]);
}

const solid = (rgb, width = 640, height = 240) => png(width, height, () => [...rgb, 255]);
// A coloured border around a transparent middle, laid over the photo.
const frame = (rgb, width, height, border = 16) => png(width, height, (x, y) =>
  x < border || y < border || x >= width - border || y >= height - border ? [...rgb, 255] : [0, 0, 0, 0]);

// Finds the row with these key fields, or creates it with the extra data (PNG buffers become files).
async function ensure(className, key, data = {}) {
  const query = new Parse.Query(className);
  for (const [field, value] of Object.entries(key)) query.equalTo(field, value);
  const found = await query.first(master);
  if (found) return found;
  const object = new Parse.Object(className, key);
  for (const [field, value] of Object.entries(data)) {
    object.set(field, Buffer.isBuffer(value)
      ? await new Parse.File(`${field}.png`, { base64: value.toString('base64') }, 'image/png').save(master)
      : value);
  }
  return object.save(null, master);
}

async function schemaRequest(method, path, body) {
  const res = await fetch(`${serverURL}/schemas${path}`, {
    method,
    headers: { 'X-Parse-Application-Id': appId, 'X-Parse-Master-Key': masterKey, 'Content-Type': 'application/json' },
    body: body && JSON.stringify(body),
  });
  if (!res.ok) throw new Error(`${method} schemas${path}: ${await res.text()}`);
  return res.json();
}

// Creates the class or adds its missing fields. PostgreSQL fails a query on a column that does not
// exist yet, so the fields the app queries are declared before the app writes its first row.
async function ensureClass(className, fields = {}, classLevelPermissions = undefined) {
  const { results } = await schemaRequest('GET', '');
  const existing = results.find(schema => schema.className === className);
  if (!existing) {
    await schemaRequest('POST', `/${className}`, { className, fields, classLevelPermissions });
    return;
  }
  const missing = Object.fromEntries(Object.entries(fields).filter(([name]) => !existing.fields[name]));
  await schemaRequest('PUT', `/${className}`, { fields: missing, classLevelPermissions });
}

async function waitForParse() {
  for (let i = 0; i < 120; i++) {
    try {
      if ((await fetch(`${serverURL}/health`)).ok) return;
    } catch (e) { /* not up yet */ }
    await new Promise(resolve => setTimeout(resolve, 500));
  }
  throw new Error(`Parse did not answer at ${serverURL}; see .data/parse.log`);
}

async function seed() {
  await ensure('SupportedVersion', { versionCode: 38 });

  const banners = [
    { text: 'Photo prints', actionType: 100, headerImage: solid([46, 125, 196]) },
    { text: 'T-shirts with your emblem', actionType: 111, headerImage: solid([214, 69, 65]) },
    { text: 'Spring promotion', actionType: -1, actionUrl: `http://127.0.0.1:${port}/pages/promo.html`, headerImage: solid([242, 183, 5]) },
  ];
  for (const { text, ...data } of banners) {
    await ensure('HeaderImageEN', { text }, data);
  }
  const bannersPl = ['Odbitki zdjęć', 'Koszulki z Twoim emblematem', 'Promocja wiosenna'];
  for (let i = 0; i < banners.length; i++) {
    const { text, ...data } = banners[i];
    await ensure('HeaderImage', { text: bannersPl[i] }, data);
  }

  const groupPl = await ensure('CountryGroup', { code: GROUP_PL });
  const groupEn = await ensure('CountryGroup', { code: GROUP_EN });
  await ensure('Currency', { code: 'PLN' }, { name: 'Polish zloty', symbol: 'zł', lowerUnitSymbol: 'gr', countryGroup: groupPl });
  await ensure('Currency', { code: 'EUR' }, { name: 'Euro', symbol: '€', lowerUnitSymbol: 'c', countryGroup: groupEn });
  await ensure('ExchangeRate', { countryGroup: groupPl }, { rate: 100 });
  await ensure('ExchangeRate', { countryGroup: groupEn }, { rate: 394 });

  await ensure('AdditionalCosts', { name: 'dateUnitCost', languageCode: 'pl' }, { price: 20 });
  await ensure('AdditionalCosts', { name: 'dateUnitCost', languageCode: 'en' }, { price: 5 });
  await ensure('AdditionalCosts', { name: 'tshirtMarkup', languageCode: 'pl' }, { price: 1000 });
  await ensure('AdditionalCosts', { name: 'tshirtMarkup', languageCode: 'en' }, { price: 250 });
  await ensure('AdditionalCosts', { name: 'cupsellGeneratorCost', languageCode: 'pl' }, { price: 500 });

  const formats = [
    { no: 1, width: 15, height: 10, unitPrice: 69, unitPriceEUR: 18, limit: 0, promo: false, name: 'Odbitka 10x15', nameEN: 'Print 10x15', subtitle: 'Klasyczny format', subtitleEN: 'Classic size' },
    { no: 2, width: 18, height: 13, unitPrice: 99, unitPriceEUR: 25, limit: 0, promo: false, name: 'Odbitka 13x18', nameEN: 'Print 13x18', subtitle: 'Większy format', subtitleEN: 'Larger size' },
    { no: 3, width: 10, height: 10, unitPrice: 0, unitPriceEUR: 0, limit: 15, promo: true, name: 'Kwadrat 10x10 gratis', nameEN: 'Free square 10x10', subtitle: '15 odbitek za darmo', subtitleEN: '15 free prints' },
  ];
  for (const { nameEN, ...data } of formats) {
    const format = await ensure('PhotoFormat', { nameEN }, data);
    await ensure('PhotoPaperType', { photoFormat: format, nameEN: 'Glossy' },
      { name: 'Błyszczący', subtitle: 'Żywe kolory', subtitleEN: 'Vivid colours', price: 0, priceEUR: 0, strikedPrice: NO_STRIKE, strikedPriceEUR: NO_STRIKE });
    await ensure('PhotoPaperType', { photoFormat: format, nameEN: 'Matt' },
      { name: 'Matowy', subtitle: 'Bez odbić', subtitleEN: 'No glare', price: 10, priceEUR: 3, strikedPrice: 15, strikedPriceEUR: 4 });
  }

  for (const promo of [false, true]) {
    await ensure('PackagingType', { nameEN: 'Envelope', promo },
      { name: 'Koperta', subtitle: 'Sztywna koperta', subtitleEN: 'Stiff envelope', price: promo ? 0 : 200, priceEUR: promo ? 0 : 50, strikedPrice: promo ? 200 : NO_STRIKE, strikedPriceEUR: promo ? 50 : NO_STRIKE });
    await ensure('PackagingType', { nameEN: 'Gift box', promo },
      { name: 'Pudełko', subtitle: 'Pudełko prezentowe', subtitleEN: 'Gift box', price: 900, priceEUR: 230, strikedPrice: NO_STRIKE, strikedPriceEUR: NO_STRIKE });
    for (const itemCountIndex of [0, 1, 2]) {
      const price = promo ? 0 : 900 + 300 * itemCountIndex;
      await ensure('PostageType', { nameEN: 'Letter post', itemCountIndex, promo },
        { name: 'List polecony', subtitle: '2-3 dni robocze', subtitleEN: '2-3 working days', price, priceEUR: Math.round(price / 3.94), strikedPrice: promo ? 900 : NO_STRIKE, strikedPriceEUR: promo ? 230 : NO_STRIKE });
      await ensure('PostageType', { nameEN: 'Courier', itemCountIndex, promo },
        { name: 'Kurier', subtitle: '1 dzień roboczy', subtitleEN: '1 working day', price: 1500 + 300 * itemCountIndex, priceEUR: 390 + 80 * itemCountIndex, strikedPrice: NO_STRIKE, strikedPriceEUR: NO_STRIKE });
    }
  }

  const frames = [
    { no: 1, nameEN: 'White frame', name: 'Biała ramka', subtitle: 'Klasyczna', subtitleEN: 'Classic', price: 50, priceEUR: 13, rgb: [255, 255, 255] },
    { no: 2, nameEN: 'Black frame', name: 'Czarna ramka', subtitle: 'Elegancka', subtitleEN: 'Elegant', price: 50, priceEUR: 13, rgb: [20, 20, 20], expirationDate: new Date('2099-12-31T23:59:59.000Z') },
  ];
  for (const { nameEN, rgb, ...data } of frames) {
    await ensure('Frame', { nameEN }, { ...data, published: true,
      frameLandscape: frame(rgb, 450, 300), framePortrait: frame(rgb, 300, 450), frameSquare: frame(rgb, 300, 300) });
  }

  for (const [code, name] of [['PL', 'Poland'], ['DE', 'Germany'], ['CZ', 'Czech Republic'], ['GB', 'United Kingdom']]) {
    await ensure('SupportedCountry', { code }, { name });
  }

  const shirtPrices = { m1: [4900, 1250], m2: [8900, 2260], w1: [4900, 1250], w2: [8900, 2260] };
  for (const [shirtID, [pln, eur]] of Object.entries(shirtPrices)) {
    const struck = shirtID === 'm1';
    await ensure('ShirtPrices', { shirtID, currency: 'PLN' }, { price: pln, strikedPrice: struck ? 5900 : NO_STRIKE });
    await ensure('ShirtPrices', { shirtID, currency: 'EUR' }, { price: eur, strikedPrice: struck ? 1500 : NO_STRIKE });
  }
  await ensure('ShirtPostage', { postageName: 'Kurier', currency: 'PLN' }, { subtitle: '1-2 dni robocze', price: 1500 });
  await ensure('ShirtPostage', { postageName: 'Paczkomat', currency: 'PLN' }, { subtitle: '2-3 dni robocze', price: 1000 });
  await ensure('ShirtPostage', { postageName: 'Courier', currency: 'EUR' }, { subtitle: '3-5 working days', price: 990 });

  const dateLimit = new Date('2099-12-31T23:59:59.000Z');
  await ensure('PercentageDiscount', { name: 'WELCOME10' }, { value: '10', disposableDiscount: true, limit: 100, dateLimit });
  await ensure('PercentageDiscount', { name: 'SPRING5' }, { value: '5', disposableDiscount: false, limit: 0, dateLimit });

  const readOnly = { find: { '*': true }, get: { '*': true }, count: { '*': true }, create: {}, update: {}, delete: {}, addField: {} };
  const masterOnly = { find: {}, get: {}, count: {}, create: {}, update: {}, delete: {}, addField: {} };
  for (const className of ['SupportedVersion', 'HeaderImage', 'HeaderImageEN', 'CountryGroup', 'Currency', 'ExchangeRate',
    'AdditionalCosts', 'PhotoFormat', 'PhotoPaperType', 'PackagingType', 'PostageType', 'Frame', 'SupportedCountry',
    'ShirtPrices', 'ShirtPostage', 'PercentageDiscount']) {
    await ensureClass(className, {}, readOnly);
  }
  const pointer = targetClass => ({ type: 'Pointer', targetClass });
  const string = { type: 'String' }, number = { type: 'Number' }, boolean = { type: 'Boolean' };
  await ensureClass('Balance', { owner: pointer('_User'), currency: string, amount: number }, readOnly);
  await ensureClass('DiscountActivation', { discount: pointer('PercentageDiscount'), user: pointer('_User'), macAddress: string, used: boolean }, masterOnly);
  // Classes the app writes, with the fields it queries on.
  await ensureClass('Address', { user: pointer('_User'), deletedByUser: boolean });
  await ensureClass('Order', { user: pointer('_User'), orderStatus: number, transferComplete: boolean, isPaid: boolean });
  await ensureClass('OrderPosition', { orderId: pointer('Order') });
  await ensureClass('Photo', { order: pointer('Order'), orderPosition: pointer('OrderPosition'), path: string });
  await ensureClass('ShirtOrder', { user: pointer('_User'), orderStatus: number, isPaid: boolean });
  await ensureClass('ShirtProduct', { image: { type: 'File' } });
  await ensureClass('Promo15Uses', { DeviceID: string, dateUsed: { type: 'Date' } });
  await ensureClass('Promo15Address', { user: pointer('_User'), usedAddress: { type: 'Object' } });
}

waitForParse().then(seed).then(() => console.log('Seed data loaded')).catch(err => {
  console.error(err);
  process.exit(1);
});
