// Cloud code for the app: balance payments, Facebook e-mail checks, discount activation and the
// triggers that keep server-owned fields (Balance rows, isPaid, fileThumb) in the server's hands.
const master = { useMasterKey: true };

function fail(message) {
  throw new Parse.Error(Parse.Error.SCRIPT_FAILED, message);
}

// Amount in minor units of currencyCode -> grosze, with the ExchangeRate of the currency's country group
// (rate = PLN per 100 units).
async function toPln(amount, currencyCode) {
  const currency = await new Parse.Query('Currency').equalTo('code', currencyCode).first(master);
  if (!currency) fail(`Unknown currency ${currencyCode}`);
  const rate = await new Parse.Query('ExchangeRate').equalTo('countryGroup', currency.get('countryGroup')).first(master);
  if (!rate) fail(`No exchange rate for ${currencyCode}`);
  return Math.round(amount * rate.get('rate') / 100);
}

// Debits the caller's "pln" Balance and marks the order (class Order or ShirtOrder) paid.
async function payOrder(request, className) {
  const { user, params } = request;
  if (!user) fail('Not logged in');
  const amount = Number(params.amount);
  if (!Number.isInteger(amount) || amount < 0) fail('Invalid amount');
  const order = await new Parse.Query(className).get(params.orderId, master);
  if (!order.get('user') || order.get('user').id !== user.id) fail('Not your order');
  if (order.get('isPaid')) fail('Order already paid');
  const pln = await toPln(amount, params.currencyCode);
  const balance = await new Parse.Query('Balance').equalTo('owner', user).equalTo('currency', 'pln').first(master);
  if (!balance) fail('No balance');
  if (balance.get('amount') < pln) fail('Insufficient funds');
  balance.increment('amount', -pln);
  await balance.save(null, master);
  order.set('isPaid', true);
  await order.save(null, master);
  return user;
}

Parse.Cloud.define('subtractBalance', async request => {
  const user = await payOrder(request, 'Order');
  const { discountId } = request.params;
  if (discountId) {
    const discount = await new Parse.Query('PercentageDiscount').get(discountId, master);
    if (discount.get('disposableDiscount')) {
      const activations = await new Parse.Query('DiscountActivation')
        .equalTo('discount', discount).equalTo('user', user).notEqualTo('used', true).find(master);
      activations.forEach(a => a.set('used', true));
      await Parse.Object.saveAll(activations, master);
    }
  }
  return 'OK';
});

Parse.Cloud.define('subtractBalanceShirt', async request => {
  await payOrder(request, 'ShirtOrder');
  return 'OK';
});

function usersByMail(mail) {
  return Parse.Query.or(
    new Parse.Query(Parse.User).equalTo('email', mail),
    new Parse.Query(Parse.User).equalTo('username', mail)
  ).find(master);
}

Parse.Cloud.define('isFbMail', async request => {
  const users = await usersByMail(String(request.params.mail || '').toLowerCase());
  const fb = users.some(u => u.get('authData') && u.get('authData').facebook);
  return fb ? 'Fb account' : 'Not fb account';
});

// A Facebook e-mail that another account already uses is refused; the Facebook account that was
// created for it a moment ago (no e-mail yet) is removed.
Parse.Cloud.define('checkFbMail', async request => {
  const mail = String(request.params.mail || '').toLowerCase();
  const caller = request.user;
  const others = (await usersByMail(mail)).filter(u => !caller || u.id !== caller.id);
  if (others.length === 0) return 'OK';
  if (caller && !caller.get('email')) {
    const balances = await new Parse.Query('Balance').equalTo('owner', caller).find(master);
    await Parse.Object.destroyAll(balances, master);
    await caller.destroy(master);
  }
  return `This e-mail address already belongs to another account, mail:${mail}`;
});

// Activations belong to the logged-in user, or to the device's MAC address when logged out.
function activationsQuery(user, macAddress) {
  const query = new Parse.Query('DiscountActivation');
  return user ? query.equalTo('user', user) : query.equalTo('macAddress', macAddress).doesNotExist('user');
}

function isValid(discount, user) {
  const dateLimit = discount.get('dateLimit');
  if (dateLimit && dateLimit < new Date()) return false;
  return !discount.get('userId') || (user && discount.get('userId') === user.id);
}

Parse.Cloud.define('getActivatedDiscounts', async request => {
  const activations = await activationsQuery(request.user, request.params.macAddress)
    .notEqualTo('used', true).include('discount').find(master);
  const valid = activations.filter(a => a.get('discount') && isValid(a.get('discount'), request.user));
  if (valid.length === 0) return 'No discounts';
  return JSON.stringify(valid.map(a => ({ objectId: a.id, discount: { objectId: a.get('discount').id } })));
});

Parse.Cloud.define('activateDiscount', async request => {
  const { user, params } = request;
  const macAddress = params.macAdress;
  const discount = await new Parse.Query('PercentageDiscount').equalTo('name', String(params.discountName || '').trim()).first(master);
  if (!discount || !isValid(discount, user)) return 'No discount';
  const mine = await activationsQuery(user, macAddress).equalTo('discount', discount).first(master);
  if (mine && mine.get('used')) return 'No discount';
  if (!mine) {
    const limit = discount.get('limit') || 0;
    if (limit > 0 && await new Parse.Query('DiscountActivation').equalTo('discount', discount).count(master) >= limit) {
      return 'No discount';
    }
    const activation = new Parse.Object('DiscountActivation', { discount, macAddress, used: false });
    if (user) activation.set('user', user);
    activation.setACL(new Parse.ACL());
    await activation.save(null, master);
  }
  return JSON.stringify(discount.toJSON());
});

// Every new user gets a "pln" Balance row that only the owner can read.
Parse.Cloud.afterSave(Parse.User, async request => {
  if (request.original) return;
  const user = request.object;
  const existing = await new Parse.Query('Balance').equalTo('owner', user).equalTo('currency', 'pln').first(master);
  if (existing) return;
  const acl = new Parse.ACL();
  acl.setReadAccess(user.id, true);
  const balance = new Parse.Object('Balance', { owner: user, currency: 'pln', amount: 0 });
  balance.setACL(acl);
  await balance.save(null, master);
});

// The app counts users by e-mail while logged out; e-mail is a protected field, and the app keeps
// username equal to the e-mail, so such queries look at username instead.
Parse.Cloud.beforeFind(Parse.User, request => {
  const where = request.query.toJSON().where || {};
  if (request.master || where.email === undefined) return;
  where.username = where.email;
  delete where.email;
  return Parse.Query.fromJSON('_User', { where });
});

// isPaid is set only by the payment functions above.
for (const className of ['Order', 'ShirtOrder']) {
  Parse.Cloud.beforeSave(className, request => {
    if (request.master) return;
    request.object.set('isPaid', request.original ? request.original.get('isPaid') === true : false);
  });
}

// The app reads fileThumb but only uploads file; a retried upload of the same photo is refused.
Parse.Cloud.beforeSave('Photo', async request => {
  const photo = request.object;
  if (photo.get('file') && !photo.get('fileThumb')) photo.set('fileThumb', photo.get('file'));
  if (request.original || photo.get('skip_beforeSave') || !photo.get('path')) return;
  const duplicate = await new Parse.Query('Photo')
    .equalTo('order', photo.get('order'))
    .equalTo('orderPosition', photo.get('orderPosition'))
    .equalTo('path', photo.get('path'))
    .first(master);
  if (duplicate) fail('Tried to duplicate photo');
});
