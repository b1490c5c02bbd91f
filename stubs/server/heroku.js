// Billing stand-in for the payments backend the app reaches through the heroku_endpoint string
// (Braintree card/PayPal top-ups and the Przelewy24 status callback). It never takes money and never
// credits a Balance: every payment is declined with a non-2xx status.
const express = require('express');

const router = express.Router();
router.use(express.urlencoded({ extended: false }));

// Plain-text Braintree client token (base64 JSON). It names no real merchant, and its configUrl points
// back at this server, so the Braintree SDK asks nothing of Braintree's own servers.
router.get('/client_token', (req, res) => {
  const configUrl = `${req.protocol}://${req.get('host')}${req.baseUrl}/configuration`;
  const token = { configUrl, authorizationFingerprint: 'standin' };
  res.type('text/plain').send(Buffer.from(JSON.stringify(token)).toString('base64'));
});

// The Braintree configuration the SDK fetches for that token: PayPal is not offered.
router.get('/configuration', (req, res) => {
  res.json({
    clientApiUrl: `${req.protocol}://${req.get('host')}${req.baseUrl}`,
    environment: 'development',
    merchantId: 'standin',
    paypalEnabled: false,
  });
});

// Form fields: nonce, amount, session_token, user_id, merchantAccId, currencyCode.
router.post('/create_transaction', (req, res) => {
  const { amount, currencyCode, user_id: userId, merchantAccId } = req.body;
  console.log(`billing stand-in: declined ${amount} ${currencyCode} for user ${userId} (${merchantAccId})`);
  res.status(402).type('text/plain').send('Transaction declined: payments are not taken by this server');
});

// Przelewy24 urlStatus callback.
router.post('/verifyP24Transaction', (req, res) => {
  console.log(`billing stand-in: P24 status for session ${req.body.p24_session_id} not verified`);
  res.status(402).type('text/plain').send('Transaction not verified');
});

module.exports = router;
